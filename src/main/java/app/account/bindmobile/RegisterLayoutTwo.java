/*
 * Fragment whose only own behaviour is returning a fixed layout id from getLayoutId. Its lifecycle
 * overrides just call the BaseFragment versions.
 */
package app.account.bindmobile;

import app.navigation.BaseFragment;

public final class RegisterLayoutTwo extends BaseFragment {
    public final int layoutId;

    public RegisterLayoutTwo() {
        layoutId = 2131558505;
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
