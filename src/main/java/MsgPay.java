/*
 * Sends a billing text message and reports the result as one of its codes. The constructor fetches
 * a web id once. payOneYuan sends a fixed command, followed by that id, to a fixed SMS port
 * through the Wireless Messaging API. sendMessage maps a SecurityException, raised when sending is
 * refused, to SEND_USERCANCLE and an IOException to SEND_FAIL, and closes any opened connection.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * <p>文件发送计费操作</p>
 *
 */
public final class MsgPay {
    /**文件发送发送失败**/
    public final static int SEND_FAIL = 2;
    /**文件发送成功**/
    public final static int SEND_SUCCESS = 0;
    /**文件发送已经取消**/
    public final static int SEND_USERCANCLE = 1;
    /**未知的原因**/
    public final static int REC_NONE = -1;
    /**计费端口号**/
    private final String PORT_916066 = "916066";
    /**计费代码**/
    private final String DICTATE_YX = "SU";
    
    /**
     * The constructor keeps this initial value when getWebID returns null.
     */
    private  String strWebID = "";

    /**
     * <p> 取得当前的webid</p>
     */
    public MsgPay() {
    	String strWebIDTemp = getWebID();
    	if(strWebIDTemp != null)
    	{
    		strWebID = strWebIDTemp;    		
    	}
    }

    /**
     * 取得webid
     * @return webid
     */
    private String getWebID(){
    	return "WEB_ID_PLACEHOLDER";
    }
    
    /**
     * 支付一元
     * @return 发送结果
     */
    public int payOneYuan()
    {
    	  return sendMessage(PORT_916066,DICTATE_YX);
    }

    /**
     * 发送信息，并返回操作的结果
     * @param strPort 发送的端口号
     * @param strDictate 发送的指令
     * @return 发送的结果
     */
    private int sendMessage(String strPort, String strDictate){
        // result becomes SEND_SUCCESS only after send returns without throwing.
        int result = SEND_FAIL;
        MessageConnection conn = null;

        try{
        	String address = "sms://" + strPort;
            conn = (MessageConnection)Connector.open(address);
            
            TextMessage msg = (TextMessage)conn.newMessage(MessageConnection.TEXT_MESSAGE);
            msg.setAddress(address);
            // The payload is the command followed directly by the web id, with no separator.
            String str = strDictate + strWebID;
            msg.setPayloadText(str);
            conn.send(msg);
            result = SEND_SUCCESS;
        }catch (SecurityException ex){
            result = SEND_USERCANCLE;
            System.out.println("SEND_USERCANCLE");
        }catch (IOException ex){
            result = SEND_FAIL;
            System.out.println("SEND_FAIL");
        }finally{
            // An error while closing is printed and leaves result unchanged.
            try{
                if (conn != null){
                    conn.close();
                }
            }catch (IOException ex) {
            	ex.printStackTrace();
            }
        }
        System.out.println("return result");
        return result;

    }
}
