/*
 * Parameter-map builder that puts the page number and the PageType name captured at construction
 * into the map it is called with; a null map is rejected.
 */
package app.request.params;

import app.analytics.PageType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class PageTypeParams extends Lambda implements Function1
{
    /**
     * Boxed to an Integer when put into the map.
     */
    public final int page;
    /**
     * Must be non-null by the time invoke runs, because name() is called on it.
     */
    public final PageType type;

    public PageTypeParams(int page, PageType type)
    {
        super(1);
        this.page = page;
        this.type = type;
    }

    @Override
    public Object invoke(Object obj)
    {
        Map<String, Object> $receiver = (Map<String, Object>)obj;
        if ($receiver == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        // Existing entries for page or type are overwritten by put.
        $receiver.put("page", this.page);
        // Stores the constant's name string rather than the enum object, so readers of the map see
        // plain text.
        $receiver.put("type", this.type.name());
        return Unit.INSTANCE;
    }
}
