package app.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valvibex.info.R;

/**
 * 通用标题栏：左侧返回，中间标题，右侧副标题（如“去注册”）。
 */
public class ItemViewHolder {

    public ImageView backView;
    public TextView titleView;
    public TextView subtitleView;

    public ItemViewHolder(View titleRoot) {
        // titleRoot must contain all three ids; a missing one leaves its field null, and the
        // matching setter throws.
        backView = (ImageView) titleRoot.findViewById(R.id.title_back);
        titleView = (TextView) titleRoot.findViewById(R.id.title_text);
        subtitleView = (TextView) titleRoot.findViewById(R.id.title_subtitle);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 空字符串隐藏右侧文字
     */
    public void setSubtitle(String subtitle) {
        // Null counts as empty too.
        if (TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回按钮
     */
    public void setFirstClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    /**
     * 右侧副标题
     */
    public void setSecondClickListener(View.OnClickListener listener) {
        subtitleView.setOnClickListener(listener);
    }
}
