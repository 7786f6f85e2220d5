/*
 * Holds process-wide, publicly reassignable instances for PDF opening, operator lookup and
 * recipient lookup, filled with the default implementations when the class loads.
 */
package it.galnolix.android.lib.cart;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CartContext {
	public static PdfOpener pdfOpener;
	public static OperatorRepository operatorRepository;
	public static RecipientRepository recipientRepository;

	static {
		pdfOpener = new DefaultPdfOpener();
		operatorRepository = new DefaultOperatorRepository();
		recipientRepository = new DefaultRecipientRepository();
	}
}
