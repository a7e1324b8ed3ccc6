/*
 * Interaction listener whose click callback gets the clicked view instead of the plain click.
 */
package ads.nativead;

import android.view.View;

/**
 * 对于视图点击的特化监听，支持对哪个view点击做反馈
 */
public abstract class ViewClickAdListener implements AdInteractionListener {
    @Override
    public final void onADClicked() {
        //do nothing
    }

    public abstract void onViewClicked(View view);
}
