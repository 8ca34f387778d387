/*
 * Chainable setters for a chat item's ids, name, time and image URL.
 */
package app.chat.item;

public interface ChatItemBuilder {
    ChatItemBuilder setIds(Number... ids);

    ChatItemBuilder setName(String name);

    ChatItemBuilder setTime(Long time);

    ChatItemBuilder setImageUrl(String imageUrl);
}
