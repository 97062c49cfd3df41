/*
 * Bridges the payment SDK's Java transaction-listener callbacks into the Mono managed runtime. A
 * static block registers the class and its native method table with the runtime when the class
 * loads. Each public listener method then forwards its arguments unchanged to a private native
 * counterpart implemented on the managed side. The constructor links a new instance to its managed
 * peer, and the reference-list methods keep Java objects reachable through this instance until
 * cleared.
 */
package mono.com.oppwa.mobile.connect.provider;

public class ITransactionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.oppwa.mobile.connect.provider.ITransactionListener
{
	/**
	 * Holds one newline-terminated entry per native method, with colon-separated fields: the
	 * native method name, its JNI type signature, a managed handler name, and the managed type
	 * plus assembly that supplies it. Each entry names an n_ method declared below with the same
	 * signature.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_brandsValidationRequestFailed:(Lcom/oppwa/mobile/connect/exception/PaymentError;)V:GetBrandsValidationRequestFailed_Lcom_oppwa_mobile_connect_exception_PaymentError_Handler:Com.Oppwa.Mobile.Connect.Provider.ITransactionListenerInvoker, AndroidOppwaMobile\n" +
			"n_brandsValidationRequestSucceeded:(Lcom/oppwa/mobile/connect/payment/BrandsValidation;)V:GetBrandsValidationRequestSucceeded_Lcom_oppwa_mobile_connect_payment_BrandsValidation_Handler:Com.Oppwa.Mobile.Connect.Provider.ITransactionListenerInvoker, AndroidOppwaMobile\n" +
			"n_imagesRequestFailed:()V:GetImagesRequestFailedHandler:Com.Oppwa.Mobile.Connect.Provider.ITransactionListenerInvoker, AndroidOppwaMobile\n" +
			"n_imagesRequestSucceeded:(Lcom/oppwa/mobile/connect/payment/ImagesRequest;)V:GetImagesRequestSucceeded_Lcom_oppwa_mobile_connect_payment_ImagesRequest_Handler:Com.Oppwa.Mobile.Connect.Provider.ITransactionListenerInvoker, AndroidOppwaMobile\n" +
			"n_paymentConfigRequestFailed:(Lcom/oppwa/mobile/connect/exception/PaymentError;)V:GetPaymentConfigRequestFailed_Lcom_oppwa_mobile_connect_exception_PaymentError_Handler:Com.Oppwa.Mobile.Connect.Provider.ITransactionListenerInvoker, AndroidOppwaMobile\n" +
			"n_paymentConfigRequestSucceeded:(Lcom/oppwa/mobile/connect/payment/CheckoutInfo;)V:GetPaymentConfigRequestSucceeded_Lcom_oppwa_mobile_connect_payment_CheckoutInfo_Handler:Com.Oppwa.Mobile.Connect.Provider.ITransactionListenerInvoker, AndroidOppwaMobile\n" +
			"n_transactionCompleted:(Lcom/oppwa/mobile/connect/provider/Transaction;)V:GetTransactionCompleted_Lcom_oppwa_mobile_connect_provider_Transaction_Handler:Com.Oppwa.Mobile.Connect.Provider.ITransactionListenerInvoker, AndroidOppwaMobile\n" +
			"n_transactionFailed:(Lcom/oppwa/mobile/connect/provider/Transaction;Lcom/oppwa/mobile/connect/exception/PaymentError;)V:GetTransactionFailed_Lcom_oppwa_mobile_connect_provider_Transaction_Lcom_oppwa_mobile_connect_exception_PaymentError_Handler:Com.Oppwa.Mobile.Connect.Provider.ITransactionListenerInvoker, AndroidOppwaMobile\n" +
			"";
		// Runs once at class load, before any instance exists, so the native methods are bound
		// before the first callback can reach them. The managed type name passed here ties this
		// Java class to its managed counterpart.
		mono.android.Runtime.register ("Com.Oppwa.Mobile.Connect.Provider.ITransactionListenerImplementor, AndroidOppwaMobile", ITransactionListenerImplementor.class, __md_methods);
	}
	
	public ITransactionListenerImplementor ()
	{
		super ();
		// Only an exact instance of this class triggers activation here, and a subclass skips this
		// call. The empty signature string and empty argument array match this no-argument
		// constructor.
		if (getClass () == ITransactionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Oppwa.Mobile.Connect.Provider.ITransactionListenerImplementor, AndroidOppwaMobile", "", this, new java.lang.Object[] {  });
	}
	

	/**
	 * Each listener callback follows this pattern: the public method passes its arguments straight
	 * to the matching n_ native method with no checks, so a null error or payload reaches the
	 * managed handler as is.
	 */
	public void brandsValidationRequestFailed (com.oppwa.mobile.connect.exception.PaymentError e)
	{
		n_brandsValidationRequestFailed (e);
	}

	private native void n_brandsValidationRequestFailed (com.oppwa.mobile.connect.exception.PaymentError error);

	public void brandsValidationRequestSucceeded (com.oppwa.mobile.connect.payment.BrandsValidation validation)
	{
		n_brandsValidationRequestSucceeded (validation);
	}

	private native void n_brandsValidationRequestSucceeded (com.oppwa.mobile.connect.payment.BrandsValidation validation);

	public void imagesRequestFailed ()
	{
		n_imagesRequestFailed ();
	}

	private native void n_imagesRequestFailed ();

	public void imagesRequestSucceeded (com.oppwa.mobile.connect.payment.ImagesRequest request)
	{
		n_imagesRequestSucceeded (request);
	}

	private native void n_imagesRequestSucceeded (com.oppwa.mobile.connect.payment.ImagesRequest request);

	public void paymentConfigRequestFailed (com.oppwa.mobile.connect.exception.PaymentError e)
	{
		n_paymentConfigRequestFailed (e);
	}

	private native void n_paymentConfigRequestFailed (com.oppwa.mobile.connect.exception.PaymentError error);

	public void paymentConfigRequestSucceeded (com.oppwa.mobile.connect.payment.CheckoutInfo info)
	{
		n_paymentConfigRequestSucceeded (info);
	}

	private native void n_paymentConfigRequestSucceeded (com.oppwa.mobile.connect.payment.CheckoutInfo info);

	public void transactionCompleted (com.oppwa.mobile.connect.provider.Transaction transaction)
	{
		n_transactionCompleted (transaction);
	}

	private native void n_transactionCompleted (com.oppwa.mobile.connect.provider.Transaction transaction);

	/**
	 * This is the only callback with two arguments, and its order of transaction first, then
	 * error, matches the JNI signature registered for n_transactionFailed.
	 */
	public void transactionFailed (com.oppwa.mobile.connect.provider.Transaction transaction, com.oppwa.mobile.connect.exception.PaymentError e)
	{
		n_transactionFailed (transaction, e);
	}

	private native void n_transactionFailed (com.oppwa.mobile.connect.provider.Transaction transaction, com.oppwa.mobile.connect.exception.PaymentError error);

	/**
	 * Created on the first add. Objects held here stay reachable from Java for as long as this
	 * instance is.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps the list object, so later adds reuse it. Does nothing if no
	 * reference was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
