package app.proto;

/**
 * The notification list reply under a second name: the ListResponse2 message itself, so
 * NtfListResponse.ItemList.Item is ListResponse2.ItemList.Item.
 */
public final class NtfListResponse extends ListResponse2 {
}
