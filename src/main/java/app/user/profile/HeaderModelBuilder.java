/*
 * Chained setter interface for the type selector header model. ChargeHeaderModel_ implements each
 * method by returning itself.
 */
package app.user.profile;

public interface HeaderModelBuilder {
    HeaderModelBuilder id(CharSequence title);

    HeaderModelBuilder selectedIndex(int type);

    HeaderModelBuilder onTypeSelected(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener);
}
