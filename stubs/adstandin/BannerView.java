/*
 * Stand-in for an ad network's banner; ad services are not rebuilt here. It is a plain view that
 * shows the word "Ad".
 */
package adstandin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {
    public BannerView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFFFD54F);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
