/*
 * Gson model of a payment batch: a batch id and status plus a list of BatchPayment entries, each
 * with payee, amount and commission details. Every class in the tree implements Serializable,
 * because Java serialization of a BatchResponse fails on any non-serializable object it reaches.
 * findAmount is the only logic. It looks up a commission amount on the first payment, trying a
 * caller-supplied list of commission type names in order.
 */
package app.payment.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BatchResponse implements Serializable {
	@SerializedName("batchId")
	@Expose
	private String batchId; @SerializedName("batchStatus")
	@Expose
	private String batchStatus;
	@SerializedName("payments")
	@Expose
	private List<BatchPayment> payments = null;

	public String getBatchId() {
		return batchId;
	}

	public String getBatchStatus() {
		return batchStatus;
	}

	/**
	 * Requires payments to hold at least one entry with a non-null commission map, because get(0)
	 * throws on an empty list. Example: types [commissionCard, typeB] with amounts
	 * {commissionCard=150, typeB=90} takes 150, then 90, then stops and returns 90. With only
	 * commissionCard=150 present it returns 150.
	 */
	public int findAmount(List<String> commissionTypes) {
		Map<String, Integer> amounts = payments.get(0).getCommission().getAmounts();
		// 0 is returned when no listed type has an amount, which includes an empty commissionTypes
		// list.
		int minAmount = 0;
		for (String type : commissionTypes) {
			Integer amount = amounts.get(type);
			if (amount != null) {
				minAmount = amount;
				// a "commissionCard" match may still be replaced by a later type
				if (!type.equals("commissionCard")) break;
			}
		}
		return minAmount;
	}


	public List<BatchPayment> getPayments() {
		return payments;
	}


	public static class BatchPayment implements Serializable {

		@SerializedName("orderId")
		@Expose
		private String orderId; @SerializedName("trxType")
		@Expose
		private String trxType; @SerializedName("paymentUID")
		@Expose
		private String paymentUID; @SerializedName("uin")
		@Expose
		private String uin; @SerializedName("status")
		@Expose
		private String status; @SerializedName("reasonFail")
		@Expose
		private String reasonFail; @SerializedName("billDate")
		@Expose
		private String billDate; @SerializedName("narrative")
		@Expose
		private String narrative; @SerializedName("stateServicesCode")
		@Expose
		private String stateServicesCode; @SerializedName("kbk")
		@Expose
		private String kbk; @SerializedName("oktmo")
		@Expose
		private String oktmo; @SerializedName("categoryName")
		@Expose
		private String categoryName; @SerializedName("categoryCode")
		@Expose
		private String categoryCode; @SerializedName("payerId")
		@Expose
		private String payerId; @SerializedName("payee")
		@Expose
		private Payee payee;
		@SerializedName("amount")
		@Expose
		private PaymentAmount amount;
		@SerializedName("commission")
		@Expose
		private CommissionAmounts commission;
		@SerializedName("ts")
		@Expose
		private Integer ts;
		@SerializedName("finishReturnUrl")
		@Expose
		private String finishReturnUrl;
		@SerializedName("registerPaymentTs")
		@Expose
		private Integer registerPaymentTs;
		@SerializedName("trxId")
		@Expose
		private Integer trxId;
		@SerializedName("epdMappingNotFound")
		@Expose
		private Boolean epdMappingNotFound;

		public PaymentAmount getAmount() {
			return amount;
		}

		public CommissionAmounts getCommission() {
			return commission;
		}

		public String getReasonFail() {
			return reasonFail;
		}

		public String getStatus() {
			return status;
		}


		public static class Payee implements Serializable{
			@SerializedName("name")
			@Expose
			private String name; @SerializedName("INN")
			@Expose
			private String inn; @SerializedName("KPP")
			@Expose
			private String kpp; @SerializedName("receiverBankName")
			@Expose
			private String receiverBankName; @SerializedName("bankBIK")
			@Expose
			private String bankBik; @SerializedName("bankAccountNumber")
			@Expose
			private String bankAccountNumber;
		}

		public static class PaymentAmount implements Serializable{
			@SerializedName("oldAmount")
			@Expose
			private Integer oldAmount; @SerializedName("amount")
			@Expose
			private Integer amount; @SerializedName("totalAmount")
			@Expose
			private Integer totalAmount; public Integer getAmount() {
				return amount;
			}
		}

		public static class CommissionAmounts implements Serializable{
			/**
			 * Keys are the type names that findAmount looks up. Values are Integer, so a missing
			 * key reads as null rather than 0.
			 */
			private Map<String, Integer> amounts;

			public CommissionAmounts(Map<String, Integer> amounts) {
				this.amounts = amounts;
			}

			public Map<String, Integer> getAmounts() {
				return amounts;
			}
		}

	}
}
