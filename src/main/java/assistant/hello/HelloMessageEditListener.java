package assistant.hello;

/**
 * Builder type of the HelloMessageEditModel_ row model.
 */
public interface HelloMessageEditListener {
}
