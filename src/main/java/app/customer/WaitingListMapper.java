package app.customer;

import com.sf.api.bean.BaseResultBean;
import com.sf.frame.execute.ExecuteException;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Returns the list it was built with once the upload result is "200"; any other code fails the
 * upload with the server message, so the list is kept for the next upload.
 */
public final class WaitingListMapper implements Function {

  public final List list;

  public WaitingListMapper(List list) {
    this.list = list;
  }

  @Override // io.reactivex.functions.Function
  public final Object apply(Object obj) throws Exception {
    List list = this.list;
    BaseResultBean result = (BaseResultBean) obj;
    if (!"200".equals(result.code)) {
      throw new ExecuteException(-10001, result.msg);
    }
    return list;
  }
}
