/*
 * Tab entry that holds a key and a display title for a tab layout; only the title is shown, and
 * both icon ids always come back as 0.
 */
package app.tab;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity2 implements CustomTabEntity {
    public String title;
    public String key;

    public TabEntity2()
    {

    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

    public TabEntity2(String key, String title)
    {
        this.key = key;
        this.title = title;
    }
}
