// Stand-in for the tag view library's TagView (not served here): only its click listener is used;
// TagContainerLayout reports tag taps to it.
package co.lujun.androidtagview;

public class TagView {

    public interface OnTagClickListener {

        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }
}
