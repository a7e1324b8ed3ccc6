/*
 * Holds payment order state: a string extras map, a list of OrderItem entries and a current order
 * id. Its native methods return items, item lists, counts and strings, and two of them take an
 * Android Context plus a key. The collections are created empty with the object and are never
 * reassigned in Java.
 */
package app.dialog.ui;

import android.content.Context;
import android.support.util.dXEk7eyMH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderStore {
 public HashMap<String, String> extras = new HashMap<>();
 public List<OrderItem> items = new ArrayList<>();
 /**
  * Null until assigned, so readers must handle the case where no order id has been set yet.
  */
 public String currentOrderId = null;

 static {
  // Runs once, when the class is initialized and before any native method of OrderStore can be
  // called.
  dXEk7eyMH.classes2Init0(728);
 }

 public  final native String Oo0oOO(Context context, String key);

 public  native int OoooOO();

 public  native OrderItem o0OOooo0(String orderId);

 public  native List<OrderItem> ooOOOOOO(String payType);

 public  native OrderItem ooo0oo(String payType, int amount);

 public  native String o0O0O0oo();

 public  native void Oo0oo(Context context, String key);

    /**
     * One order entry with public fields and native methods whose parameter and return types match
     * those fields: String, float and int.
     */
    public static class OrderItem {
     public String description;
  static {
   dXEk7eyMH.classes2Init0(767);
  }

  public String title;
  public float price;

  public  native void Oo0oo(String orderId);

  public  native String o0OOooo0();

  public  native void OoooOO(String title);

  public  native String ooo0oo();

  public  native void ooO0ooO(String description);

  public  native void o0OOo0o0(float price);

  public  native String o0O0O0oo();

  public String orderId;
  public int payType;

  public  native String Oo0oOO();

  public  native void o0ooOOO0(int payType);

  public  native int ooOOOOOO();

  /**
   * Sets description and title to empty strings and price to 0. Java defaults still leave orderId
   * null and payType 0, so code reading orderId must allow null.
   */
  public OrderItem() {
   this.description = "";
   this.title = "";
   this.price = 0.0F;
  }

 }
}
