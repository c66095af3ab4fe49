// Stand-in for MVPArms' AppComponent (its Dagger graph): nothing is built or injected here.
package com.jess.arms.di.component;

public interface AppComponent {
}
