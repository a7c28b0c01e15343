/*
 * One other app's data; MoreAppAdapter shows name and links packageName.
 */
package app.shared.main.model;

/**
 * Another app offered on the more-apps screen.
 */
public class MoreAppItem {
    public String name;
    public String pathImage;
    public String packageName;
    public String stateInstall;
    public boolean isLive;
}
