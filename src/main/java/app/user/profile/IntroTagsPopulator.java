/*
 * Fills a FlowLayout with one inflated text view for each usable introduction tag. invoke makes a
 * fresh instance through create and runs invokeSuspend directly. Nothing in the body suspends, so
 * every view is added in that call. Children already in the layout are left in place and new tags
 * are added after them.
 */
package app.user.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.links.CoroutineUtils;

import com.nex3z.flowlayout.FlowLayout;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@DebugMetadata(c = "ink.fury.idateon.features.user.profile.UserDetailFragment$updateIntroduce$1", f = "UserDetailFragment.kt", l = {}, m = "invokeSuspend")
public final class IntroTagsPopulator extends SuspendLambda implements Function2<Object, Object, Object> {
    public Context scope;

    public final UserDetailFragment fragment;

    public final List tags;

    public final FlowLayout tagLayout;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The completion continuation is required; a null one fails with the standard parameter
        // error.
        if (completion == null) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            throw null;
        }
        IntroTagsPopulator populator = new IntroTagsPopulator(fragment, tags, tagLayout, completion);
        populator.scope = (Context) value;
        return (Continuation<Unit>) (Continuation) populator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        for (String tag : (List<String>) tags) {
            // Blank strings and the literal "0" are skipped. For ["Swim", " ", "0", "TV"], only
            // "Swim" and "TV" become views.
            if (!StringsKt.isBlank(tag) && !Intrinsics.areEqual(tag, "0")) {
                // Passing tagLayout as parent with attachToRoot false gives suitable layout params
                // without attaching the view; it is added below with its own params.
                TextView tagTextView = (TextView) LayoutInflater.from(fragment.getContext()).inflate(2131558599, tagLayout, false)
                        .findViewById(2131362456);
                Intrinsics.checkExpressionValueIsNotNull(tagTextView, "tagTextView");
                tagTextView.setText(tag);
                // -2 is WRAP_CONTENT for both width and height. The 4 dp top and bottom margins
                // are converted to pixels for the screen density, giving 12 px at a density of 3.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.topMargin = ConvertUtils.dp2px(new Integer(4).floatValue());
                layoutParams.bottomMargin = ConvertUtils.dp2px(new Integer(4).floatValue());
                tagLayout.addView(tagTextView, layoutParams);
            }
        }
        return Unit.INSTANCE;
    }

    public IntroTagsPopulator(UserDetailFragment fragment, List tags, FlowLayout tagLayout, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.tags = tags;
        this.tagLayout = tagLayout;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((IntroTagsPopulator) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
