/*
 * Fragment that only supplies a fixed layout id through getLayoutId. Its onStart and onDestroyView
 * add nothing to the BaseFragment behaviour.
 */
package app.account.bindmobile;

import app.navigation.BaseFragment;

public final class RegisterLayoutOne extends BaseFragment {
    public final int layoutId;

    public RegisterLayoutOne() {
        layoutId = 2131558478;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
