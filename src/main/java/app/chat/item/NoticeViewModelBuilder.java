package app.chat.item;

/**
 * The chained setters of a notice row model.
 */
public interface NoticeViewModelBuilder {
    NoticeViewModelBuilder id(Number[] numbers);

    NoticeViewModelBuilder titleText(String titleText);

    NoticeViewModelBuilder messageText(String messageText);

    NoticeViewModelBuilder timestamp(Long timestamp);
}
