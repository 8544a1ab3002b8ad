package app.dialog;

/**
 * Delivers a result with a tag; the generic form also passes a type string.
 */
public interface Callback {
    void onResult(String data, String tag);
    <T> void onGenericResult(T data, String tag, String type);

}
