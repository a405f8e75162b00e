/*
 * Wraps an AddressData as a result, kept by ResultBase under the key result.
 */
package app.form.result;

import app.consultation.AddressData;

public class AddressResult extends ResultBase<AddressData> {
    public AddressResult(AddressData address) {
        super(address);
    }
}
