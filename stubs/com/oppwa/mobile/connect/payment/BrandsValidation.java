// Stand-in for a type of the payment provider's SDK (com.oppwa.mobile.connect), which no registry
// here serves: the type alone, for the listener bridge to compile against.
package com.oppwa.mobile.connect.payment;

public class BrandsValidation {
}
