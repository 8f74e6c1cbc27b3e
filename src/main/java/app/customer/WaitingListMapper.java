package app.customer;

import com.sf.api.bean.BaseResultBean;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Returns the list it was built with after handing it and the result to
 * ResultListManager.access$7000.
 */
public final class WaitingListMapper implements Function {

  public final List list;

  public WaitingListMapper(List list) {
    this.list = list;
  }

  @Override // io.reactivex.functions.Function
  public final Object apply(Object obj) throws Exception {
    List list = this.list;
    ResultListManager.access$7000(list, (BaseResultBean) obj);
    return list;
  }
}
