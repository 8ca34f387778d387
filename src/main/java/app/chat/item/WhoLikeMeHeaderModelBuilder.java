package app.chat.item;

/**
 * The chained setters of the who-likes-me entry row model.
 */
public interface WhoLikeMeHeaderModelBuilder {
    WhoLikeMeHeaderModelBuilder id(long id);

    WhoLikeMeHeaderModelBuilder id(CharSequence key);
}
