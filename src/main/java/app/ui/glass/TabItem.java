/*
 * Value type describing one tab: two icons, a title resource id and a test tag, with equality over
 * all four.
 */
package app.ui.glass;

import h3.HashUtils;

public final class TabItem {
    public final String testTag;
    public final int titleRes;
    public final e2.f_2 selectedIcon;
    public final e2.f_2 unselectedIcon;

    public TabItem(e2.f_2 selectedIcon, e2.f_2 unselectedIcon, int titleRes, String testTag) {
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.titleRes = titleRes;
        this.testTag = testTag;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabItem)) {
            return false;
        }
        TabItem tabItem = (TabItem) obj;
        // Icons and testTag are compared with equals and titleRes with ==, so a null icon or tag
        // on this side throws NullPointerException.
        return this.selectedIcon.equals(tabItem.selectedIcon) && this.unselectedIcon.equals(tabItem.unselectedIcon) && this.titleRes == tabItem.titleRes && this.testTag.equals(tabItem.testTag);
    }

    public final int hashCode() {
        // Starts from selectedIcon's hash times 31, adds unselectedIcon's hash, multiplies by 31
        // again, folds in titleRes with HashUtils.combineInt and adds testTag's hash.
        int hash = this.selectedIcon.hashCode() * 31;
        return this.testTag.hashCode() + HashUtils.combineInt(this.titleRes, (hash + this.unselectedIcon.hashCode()) * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TabItem(selectedIcon=");
        sb.append(this.selectedIcon);
        sb.append(", unselectedIcon=");
        sb.append(this.unselectedIcon);
        sb.append(", titleRes=");
        sb.append(this.titleRes);
        sb.append(", testTag=");
        sb.append(this.testTag);
        sb.append(")");
        return sb.toString();
    }
}
