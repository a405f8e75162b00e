/*
 * Unit-level checks of card payment rules that need no screens, only Robolectric for Android
 * resources. Card number and CVC validation are tested directly. The other rules run through
 * PaymentReducer: reduce() feeds one event to a fresh reducer and records every effect it emits.
 * The last two tests build commission and result data from the generated client models and check
 * the rounding and the paid/unpaid split.
 */
package ru.telralor.uivm.pay.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.payment.validation.CardValidator;
import base.core.app.feedback.resources.ResourceStringProvider;
import kotlin.Unit;
import ru.telralor.uivm.pay.PaySuccessData;
import ru.telralor.uivm.pay.PaymentFinishedData;
import swagger.eps.client.model.Card;
import swagger.eps.client.model.DoPaymentResponse;
import swagger.eps.client.model.HistoryRecordResponse;
import swagger.eps.client.model.HistoryStatusResponse;

/** The card payment's gates: card checks, no payment without a commission, the gateway's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardPaymentRulesTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty in each one and holds
     * only that test's effects.
     */
    private final List<PaymentEffect> effects = new ArrayList<>();

    /**
     * Built from a card check that accepts every input, stub commission and card builders, and the
     * app context's strings, so only the reducer's own branching is tested.
     */
    private PaymentReducer reducer() {
        return new PaymentReducer(state(null), true, (number, cvc, commission) -> true,
                commission -> "", state -> new Card(),
                new ResourceStringProvider(ApplicationProvider.getApplicationContext()));
    }

    /**
     * A commission of null means none is known yet; any list, even an empty one, means it is
     * known.
     */
    private static CardPaymentViewState state(List<ru.telralor.uivm.pay.CommissionInfo> commission) {
        return new CardPaymentViewState("4242424242424242", "1230", "123", null, commission, "",
                true, false, true, true, true, true, null, null, null);
    }

    /**
     * The effect callback returns Unit.INSTANCE because the reducer's Kotlin function type needs a
     * value.
     */
    private CardPaymentViewState reduce(CardPaymentViewState state, PaymentEvent event) {
        return reducer().reduce(state, event, effect -> {
            effects.add(effect);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void cardNumberMustPassLuhnAndCvcHaveThreeDigits() {
        assertTrue(CardValidator.isValidCardNumber("4242424242424242"));
        assertFalse(CardValidator.isValidCardNumber("4242424242424241"));
        assertFalse(CardValidator.isValidCardNumber("42424242"));
        assertTrue(CardValidator.isValidCvv("123"));
        assertFalse(CardValidator.isValidCvv("12"));
    }

    @Test
    public void payButtonDoesNothingUntilCommissionIsKnown() {
        CardPaymentViewState state = state(null);
        // With no commission the reducer must hand back the very same state object, not an equal
        // copy.
        assertSame(state, reduce(state, PaymentEvent.Idle.INSTANCE));
        assertTrue(effects.isEmpty());

        // An empty commission list is enough to let Idle start the payment and mark it in
        // progress.
        CardPaymentViewState paying = reduce(state(Collections.emptyList()), PaymentEvent.Idle.INSTANCE);
        assertTrue(effects.get(0) instanceof PaymentEffect.DoPayment);
        assertTrue(paying.isPayInProgress());
    }

    @Test
    public void declinedAnswerShowsGatewayTextAndAllowsRetry() {
        DoPaymentResponse declined = new Gson().fromJson(
                "{\"resultCode\":\"1\",\"resultDescription\":\"Операция отклонена\"}", DoPaymentResponse.class);
        // The gateway's answer arrives as a success event even though its result code marks a
        // decline.
        CardPaymentViewState after = reduce(state(Collections.emptyList()), new PaymentEvent.DoPaymentSuccess(declined));
        assertEquals("Операция отклонена", ((PaymentEffect.ShowMessageDialog) effects.get(0)).getMessage());
        // Both flags must flip back so the user can press pay again.
        assertTrue(after.isPayEnabled());
        assertFalse(after.isPayInProgress());
    }

    @Test
    public void commissionIsRoundedToKopecksOnlyOnce() {
        HistoryStatusResponse status = new HistoryStatusResponse();
        // The status amount is what the percentage applies to.
        status.setAmount(12.5);
        swagger.eps.client.model.CommissionInfoResponse response = new swagger.eps.client.model.CommissionInfoResponse();
        response.setCommissionPercentage(new java.math.BigDecimal("3"));
        ru.telralor.uivm.pay.CommissionInfo commission = new ru.telralor.uivm.pay.CommissionInfo(response,
                new ru.telralor.uivm.pay.PaymentRegisterStatusData(status, new ru.telralor.uivm.pay.PaymentRegisterData(null, null)));
        // 12.5 × 3 % = 0.375, half-even to kopecks 0.38.
        assertEquals(0.38, commission.calculateCommission(), 1e-9);
    }

    @Test
    public void onlyPaidStatusCountsAsPaid() {
        HistoryStatusResponse paid = new HistoryStatusResponse();
        paid.setStatus(HistoryRecordResponse.StatusEnum.PAID);
        HistoryStatusResponse notPaid = new HistoryStatusResponse();
        notPaid.setStatus(HistoryRecordResponse.StatusEnum.NOT_PAID);
        // The unpaid record comes first, so the split must go by status and not by position.
        PaySuccessData data = new PaySuccessData(Arrays.asList(
                new PaymentFinishedData(notPaid, null), new PaymentFinishedData(paid, null)));
        assertEquals(1, data.getPaid().size());
        assertSame(paid, data.getPaid().get(0).getHistoryStatus());
        assertSame(notPaid, data.getUnpaid().get(0).getHistoryStatus());
    }
}
