/*
 * Shows the user's call records in an Epoxy list with pull-to-refresh. The fragment observes the
 * records of a CallRecordViewModel with the view's lifecycle and passes each new list to
 * CallRecordController, whose buildModels turns every record into one row model. After each update
 * the refresh indicator is stopped. onViewCreated also wires the toolbar back button and starts
 * the first load by calling onRefresh. Views are found through an id-keyed cache that is emptied
 * in onDestroyView.
 */
package ink.fury.idateon.features.conversation.entrance.callrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.callrecord.api.CallRecordRefreshListener;
import app.callrecord.api.CallRecordViewModel;
import app.callrecord.api.CallRecordApi.CallRecord;
import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;
import app.ui.list.BaseEpoxyFragment;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.TypedEpoxyController;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.MaterialToolbar;
import com.idateon.india.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;


import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class CallRecordFragment extends BaseEpoxyFragment {
    /**
     * Maps a view id to the view found under getView(). It is created on the first lookup and
     * cleared when the view is destroyed, so views of an old hierarchy are never returned.
     */
    public HashMap viewCache;
    /**
     * Resolved on the first getViewModel() call. Because the factory producer is null, the
     * fragment's default factory creates the view model.
     */
    public final Lazy viewModelLazy;

    public final CallRecordViewModel getViewModel() {
        return (CallRecordViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public EpoxyController createController(Context context) {
        return new CallRecordController();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((MaterialToolbar) _$_findCachedViewById(R.id.toolBar)).setNavigationOnClickListener(v -> {
            NavigationHost navigationHost = getNavigationHost();
            if (navigationHost != null) {
                navigationHost.popBackStack();
            }
        });
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // controller and refresh layout are not touched afterwards.
        getViewModel().getRecords().observe(getViewLifecycleOwner(), new Observer<List<CallRecord>>() {
            @Override
            public void onChanged(List<CallRecord> list) {
                // A null or empty list becomes an empty list, so buildModels produces no rows and
                // old rows are cleared rather than kept.
                if (list == null || list.isEmpty()) {
                    ((CallRecordController) getController()).setData(EmptyList.INSTANCE);
                } else {
                    ((CallRecordController) getController()).setData(list);
                }
                SmartRefreshLayout smartRefresh = (SmartRefreshLayout) _$_findCachedViewById(R.id.smartRefresh);
                // Stopping the refresh here ends the spinner after both a pull and the first load.
                // The lookup gives null when there is no view or no smartRefresh id in it.
                if (smartRefresh != null) {
                    smartRefresh.finishRefresh();
                }
            }
        });
        withSmartRefresh((Function1<SmartRefreshLayout, Unit>) layout -> {
            layout.setOnRefreshListener(new CallRecordRefreshListener(this));
            layout.setEnableOverScrollDrag(false);
            layout.setEnableOverScrollBounce(false);
            return Unit.INSTANCE;
        });
        // Starts the first load. The result arrives through the observer above, which also ends
        // the refresh.
        getViewModel().onRefresh();
    }

    /**
     * Static access to the fragment's view model for code outside the class.
     */
    public static final CallRecordViewModel viewModelOf(CallRecordFragment callRecordFragment) {
        return callRecordFragment.getViewModel();
    }

    @Override
    public int getLayoutRes() {
        return 2131558477;
    }

    @Override
    public View findViewById(int id) {
        // Sends view lookups through the same cache as _$_findCachedViewById.
        return _$_findCachedViewById(id);
    }

    /**
     * Left empty because loading starts from onRefresh at the end of onViewCreated.
     */
    @Override
    public void loadData() {
    }

    public CallRecordFragment() {
        // The view model is scoped to this fragment's own store.
        Function0<Fragment> ownerProducer = () -> this;
        this.viewModelLazy = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CallRecordViewModel.class), (Function0<ViewModelStore>) () -> ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore(), null);
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null when the fragment has no view yet. A null lookup result is stored too, but get
     * then yields null, so the next call searches the hierarchy again.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to views of the destroyed hierarchy. A new view
        // refills the cache on demand.
        _$_clearFindViewByIdCache();
    }

    /**
     * Row model holding display values. All strings default to empty, so bind never sets null
     * text.
     */
    public static abstract class CallRecordModel extends EpoxyModelWithHolder<CallRecordHolder> {
        public String avatarUrl = "";
        public int costDiamonds;
        public int durationMinutes;
        public String nameText = "";
        public String timeText = "";

        public CallRecordModel(Context context) {
        }

        @Override
        public void bind(CallRecordHolder holder) {
            holder.nameTextView.setText(this.nameText);
            // For example, durationMinutes 12 shows "Call duration 12 mins" and costDiamonds 30
            // shows "-30 diamonds".
            holder.durationTextView.setText("Call duration " + this.durationMinutes + " mins");
            holder.costTextView.setText("-" + this.costDiamonds + " diamonds");
            holder.timeTextView.setText(this.timeText);
            // The avatar URL is loaded into headerImage every time the row is bound.
            RequestBuilder load = CoroutineUtils.glideWith(holder.headerImage).load(this.avatarUrl);
            load.into(holder.headerImage);
        }
    }

    public final class CallRecordController extends TypedEpoxyController<List<CallRecord>> {

        @Override
        public void buildModels(List<CallRecord> list) {
            if (list != null) {
                int i = 0;
                for (CallRecord record : list) {
                    int next = i + 1;
                    // Guards the running index against int overflow; a negative value throws
                    // instead of producing a bad id.
                    if (i >= 0) {
                        app.callrecord.api.CallRecordModel model = new app.callrecord.api.CallRecordModel(CallRecordFragment.this.getContext());
                        // Each row's id is its position, so two records get ids 0 and 1 and Epoxy
                        // matches rows by position between updates.
                        model.id(new Number[]{Integer.valueOf(i)});
                        String avatarUrl = record.getUserInfo().getAvatarUrl();
                        // A missing avatar URL or nickname is replaced by an empty string.
                        if (avatarUrl == null) {
                            avatarUrl = "";
                        }
                        model.setHeaderImageUrl(avatarUrl);
                        String name = record.getUserInfo().getNickname();
                        if (name == null) {
                            name = "";
                        }
                        model.setName(name);
                        model.setDurationMinutes(record.getDurationMinute());
                        model.setTime(record.getTime());
                        model.setCostDiamonds(record.getCoins());
                        model.addTo(this);
                        i = next;
                    } else {
                        CoroutineUtils.throwIndexOverflow();
                        throw null;
                    }
                }
            }
        }
    }

    /**
     * Holds the five row views; bindView must run before a model's bind uses them.
     */
    public static final class CallRecordHolder extends EpoxyHolder {
        public ImageView headerImage;
        public TextView nameTextView;
        public TextView durationTextView;
        public TextView timeTextView;
        public TextView costTextView;

        @Override
        public void bindView(View view) {
            // Each lookup is cast to the widget type the row expects. A missing id leaves that
            // field null.
            View headerView = view.findViewById(R.id.headerImage);
            this.headerImage = (ImageView) headerView;
            View nameView = view.findViewById(R.id.name);
            this.nameTextView = (TextView) nameView;
            View durationView = view.findViewById(R.id.duration);
            this.durationTextView = (TextView) durationView;
            View timeView = view.findViewById(R.id.time);
            this.timeTextView = (TextView) timeView;
            View costView = view.findViewById(R.id.cost);
            this.costTextView = (TextView) costView;
        }
    }
}
