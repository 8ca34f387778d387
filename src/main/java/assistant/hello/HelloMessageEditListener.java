package assistant.hello;

/**
 * Type returned by HelloMessageEditModel's setters so that calls can be chained.
 */
public interface HelloMessageEditListener {
}
