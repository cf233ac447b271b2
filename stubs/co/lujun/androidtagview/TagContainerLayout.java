// Stand-in for the tag view library's TagContainerLayout (not served here): a row with one
// TextView per tag, on the tag background colour; taps and long presses go to the
// OnTagClickListener set at that time. Only the caller's own colours (theme -1) are drawn here.
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TagContainerLayout extends LinearLayout {

    private int tagBackgroundColor;
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTheme(int theme) {
        // one look only here: the caller's own colours
    }

    public void setTagBackgroundColor(int color) {
        tagBackgroundColor = color;
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final String text = tags.get(i);
            TextView tagView = new TextView(getContext());
            tagView.setText(text);
            tagView.setPadding(24, 12, 24, 12);
            tagView.setBackgroundColor(tagBackgroundColor);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTagClickListener != null) onTagClickListener.onTagClick(position, text);
                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onTagClickListener != null) onTagClickListener.onTagLongClick(position, text);
                    return true;
                }
            });
            addView(tagView);
        }
    }
}
