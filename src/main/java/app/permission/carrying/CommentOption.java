/*
 * Pairs a drawable resource id with a description string as a value object. equals, hashCode and
 * toString use both fields, and the constructor rejects a null description.
 */
package app.permission.carrying;

import androidx.annotation.DrawableRes;

import kotlin.jvm.internal.Intrinsics;

public final class CommentOption {
    public final int icon;
    public String desc;

    public CommentOption(@DrawableRes int icon, String desc) {
        Intrinsics.checkParameterIsNotNull(desc, "desc");
        this.icon = icon;
        this.desc = desc;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getIcon() {
        return this.icon;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CommentOption) {
                CommentOption commentOption = (CommentOption) obj;
                if (this.icon == commentOption.icon && Intrinsics.areEqual(this.desc, commentOption.desc)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The icon times 31 plus the description's hash. Example: icon 2 and desc "a" (97) give 62
        // + 97 = 159.
        int iconHash = this.icon * 31;
        String desc = this.desc;
        return iconHash + (desc != null ? desc.hashCode() : 0);
    }

    public String toString() {
        return "CommentOption(icon=" + this.icon + ", desc=" + this.desc + ")";
    }
}
