// Stand-in for the payment provider's SDK (com.oppwa.mobile.connect), which no registry here
// serves: the listener that the SDK calls back, with the eight callbacks the bridge implements.
package com.oppwa.mobile.connect.provider;

import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.payment.BrandsValidation;
import com.oppwa.mobile.connect.payment.CheckoutInfo;
import com.oppwa.mobile.connect.payment.ImagesRequest;

public interface ITransactionListener {
    void brandsValidationRequestFailed(PaymentError error);

    void brandsValidationRequestSucceeded(BrandsValidation validation);

    void imagesRequestFailed();

    void imagesRequestSucceeded(ImagesRequest request);

    void paymentConfigRequestFailed(PaymentError error);

    void paymentConfigRequestSucceeded(CheckoutInfo info);

    void transactionCompleted(Transaction transaction);

    void transactionFailed(Transaction transaction, PaymentError error);
}
