package launch.factory;

import launch.LaunchApp;

/**
 * The module factory's start: LaunchApp under the factory's Application, which
 * robolectric.properties of this package names (one manifest holds only the news client's).
 */
public class LaunchFactory extends LaunchApp {
}
