/*
 * Checks the Google Play billing error path as it runs under Robolectric. Connecting reports
 * billing unavailable, and completing a purchase yields a Left that carries a code and a message.
 * A second test installs GooglePlayBillingCoroutine as BillingErrors.callback and feeds a purchase
 * update into BillingErrorHandler. The failure must end in a toast, with no dialog, no success
 * callback, and an order still at status 0. Orders are created and queried through the app's
 * suspending createOrder and queryOrder, which data runs and executes.
 */
package app.payment;

import static testing.TestBackend.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import app.billing.error.BillingErrorHandler;
import app.billing.error.BillingRepository;
import app.billing.error.CodedPaymentException;
import app.billing.error.PendingPurchaseException;
import app.error.either.Either;
import app.features.payment.MakeOrderResult;
import app.features.payment.OrderQueryResult;
import app.features.user.RegisterQuickResult;
import app.network.ApiResponse;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import app.home.coroutines.GooglePlayBillingCoroutine;
import im.client.pay.billing.BillingErrors;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Call;

/** Orders made through the app's payment code stay unpaid; billing failures map to their messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class PaymentFlowTest {
    @Before
    public void startBackend() throws Exception {
        testing.TestBackend.start();
    }

    // Runs a suspending request that yields a Retrofit Call, executes it synchronously and unwraps
    // ApiResponse.getData; a null body ends in a NullPointerException here.
    static <T> T data(Function2 request) throws Exception {
        return ((ApiResponse<T>) ((Call) run(request)).execute().body()).getData();
    }

    @Test
    public void billingFailuresMapToTheirMessages() throws Exception {
        BillingErrorHandler handler = BillingErrorHandler.instance;
        // The handler is also the client's purchases listener, so updates reach the same object
        // whose error is read below; startConnection records the setup result as that error.
        handler.setClient(BillingClient.newBuilder(RuntimeEnvironment.getApplication()).enablePendingPurchases().setListener(handler).build());
        handler.startConnection();
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, handler.getError().code);
        assertEquals("Google Play billing is not available on this device", handler.getError().message);

        Purchase pending = new Purchase("{\"orderId\":\"G1\",\"purchaseToken\":\"t1\",\"purchaseState\":4}", "sig");
        // The two purchases differ only in purchaseState; this one is answered with
        // PendingPurchaseException, the next with a CodedPaymentException.
        Either<?, ?> left = run((s, c) -> BillingRepository.INSTANCE.completePurchase(null, "O1", pending, false, (Continuation) c));
        assertTrue(left.getLeft() instanceof PendingPurchaseException);
        assertEquals("Pending purchase, complete payment first", ((PendingPurchaseException) left.getLeft()).message);

        Purchase bought = new Purchase("{\"orderId\":\"G2\",\"purchaseToken\":\"t2\",\"purchaseState\":1}", "sig");
        CodedPaymentException failed = (CodedPaymentException) ((Either<?, ?>) run((s, c) ->
                BillingRepository.INSTANCE.completePurchase(null, "O2", bought, false, (Continuation) c))).getLeft();
        assertEquals(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, failed.code);
        assertEquals("Google Play service is unavailable, please try again later", failed.message);
    }

    @Test
    public void aPurchaseNoFlowAwaitsGoesToTheHomeScreensCallbackAndEndsUnpaid() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-gp-callback");
        testing.OrderWatch watch = new testing.OrderWatch();
        AtomicBoolean completed = new AtomicBoolean();
        // As MainActivity sets it (behind its signature check).
        BillingErrors.callback = new GooglePlayBillingCoroutine(watch.activity, host -> completed.set(true), null);
        MakeOrderResult order = data((s, c) -> CreateOrderKt.createOrder(me.getSid(), "coins_100", "googlepay", "shop", (Continuation) c));
        Purchase bought = new Purchase("{\"orderId\":\"G3\",\"purchaseToken\":\"t3\",\"purchaseState\":1,\"obfuscatedAccountId\":\"" + order.getOrderId() + "\"}", "sig");
        // Delivers the purchase as an OK update that no flow awaits, so the handler passes it to
        // BillingErrors.callback.
        BillingErrorHandler.instance.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(bought));
        // The billing stand-in cannot complete it: the failure is shown, no success, the order stays unpaid.
        testing.TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Google Play service is unavailable, please try again later", ShadowToast.getTextOfLatestToast());
        // No dialog and no success callback; queried afresh, the backend still reports status 0.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(completed.get());
        assertEquals(0, ((OrderQueryResult) data((s, c) -> QueryOrderKt.queryOrder(me.getSid(), order.getOrderId(), (Continuation) c))).getStatus());
    }
}
