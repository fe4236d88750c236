/*
 * Callback interface that delivers the text of a received message.
 */
package in.dranotra.driver;

public interface SmsListener{
     void messageReceived(String messageText);
}
