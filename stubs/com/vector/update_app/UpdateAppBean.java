// Stand-in for update_app's UpdateAppBean: what a version check found.
package com.vector.update_app;

import java.io.Serializable;

public class UpdateAppBean implements Serializable {
    private boolean update;
    private boolean constraint;

    /** Whether a newer version was found. */
    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    /** Whether the update must be installed before the app can be used. */
    public boolean isConstraint() {
        return constraint;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }
}
