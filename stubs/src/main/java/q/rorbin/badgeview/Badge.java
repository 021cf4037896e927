// Stand-in for BadgeView (q.rorbin.badgeview, not served): the badge calls the app makes.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    /** -1 shows a plain dot, 0 hides the badge, any other number is shown as text. */
    Badge setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge bindTarget(View view);

    void hide(boolean animate);
}
