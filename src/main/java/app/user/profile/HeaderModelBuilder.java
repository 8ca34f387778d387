package app.user.profile;

/**
 * Each setter returns the builder so calls can be chained.
 */
public interface HeaderModelBuilder {
    HeaderModelBuilder title(CharSequence title);

    HeaderModelBuilder type(int type);

    HeaderModelBuilder onBind(k0.t.b.l<? super Integer, k0.n> listener);
}
