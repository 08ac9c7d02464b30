/*
 * Part of the stand-in for the app's REST backend (see StubServer.java). WeChat Pay and Alipay cannot be had
 * here: this is the only question the stub asks them. StubServer's default provider answers "not paid" to
 * every question; tests pass their own provider through StubServer.setPaymentProvider to drive the paid branches.
 */
package stub.server;

public interface PaymentProvider {
    /** Has the customer paid order {@code orderId} for {@code amount} yuan? channel is "wechat" or "alipay". */
    boolean paid(String channel, int orderId, double amount);
}
