/*
 * Plain serializable data row with no logic; isAd tells ad tiles apart from categories.
 */
package models;

import java.io.Serializable;

/** A ringtone category of the ringtone list, or an ad tile among them. */
public class CatPackage implements Serializable {
    public String name;
    public String iconPath;
    public boolean isAd;
    public String adDetails;
}
