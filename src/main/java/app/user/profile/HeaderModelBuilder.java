package app.user.profile;

/**
 * Each setter returns the builder so calls can be chained.
 */
public interface HeaderModelBuilder {
    HeaderModelBuilder title(CharSequence title);

    HeaderModelBuilder type(int type);

    HeaderModelBuilder onBind(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener);
}
