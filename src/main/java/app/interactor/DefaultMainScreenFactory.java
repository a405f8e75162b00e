/*
 * Builds the fallback MainScreen that is used when no layout has been cached. It lays out seven
 * sections at positions 0 to 6 and gives TRUE as the first flag to Payments, Help and Ad, and
 * FALSE to the rest. MainScreenInteractor wraps the shared INSTANCE in a Kotlin lazy, so within
 * one interactor invoke runs at most once and its result is reused. Calling invoke directly builds
 * a new object each time.
 */
package app.interactor;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import app.mainscreen.model.Ad;
import app.mainscreen.model.Charity;
import app.mainscreen.model.Children;
import app.mainscreen.model.ChildrenInfo;
import app.mainscreen.model.Help;
import app.mainscreen.model.MainScreen;
import app.mainscreen.model.News;
import app.mainscreen.model.Order;
import app.mainscreen.model.Parameters;
import app.mainscreen.model.Payments;
import app.mainscreen.model.Widgets;

final class DefaultMainScreenFactory implements Function0<MainScreen> {

    static final DefaultMainScreenFactory INSTANCE = new DefaultMainScreenFactory();

    DefaultMainScreenFactory() {
    }

    @Override
    public final MainScreen invoke() {
        // Positions run 0 to 6 in list order, so each position value equals its index; keep both
        // in step when adding or moving a section.
        List<Order> order = CollectionsKt.listOf(
                new Order(Order.OrderType.NEWS, 0),
                new Order(Order.OrderType.WIDGETS, 1),
                new Order(Order.OrderType.CHARITY, 2),
                new Order(Order.OrderType.CHILDREN, 3),
                new Order(Order.OrderType.PAYMENTS, 4),
                new Order(Order.OrderType.HELP, 5),
                new Order(Order.OrderType.AD, 6)
        );
        List<ChildrenInfo> childrenDetails = CollectionsKt.emptyList();
        // Only the first flag of each section is set. The five trailing Ad fields are null, and
        // Children gets the empty list above rather than null.
        Parameters parameters = new Parameters(
                new Payments(Boolean.TRUE, Boolean.FALSE),
                new Widgets(Boolean.FALSE),
                new Children(Boolean.FALSE, childrenDetails),
                new News(Boolean.FALSE),
                new Help(Boolean.TRUE),
                new Charity(Boolean.FALSE),
                new Ad(Boolean.TRUE, null, null, null, null, null)
        );
        return new MainScreen(order, parameters);
    }
}
