package data.api.model.user.consume;

/**
 * One row of the consume history: what was spent on, how much and when, as the list shows them.
 */
public final class ConsumeRecord {
    public String title;
    public String amount;
    public String time;

    public ConsumeRecord(String title, String amount, String time) {
        this.title = title;
        this.amount = amount;
        this.time = time;
    }
}
