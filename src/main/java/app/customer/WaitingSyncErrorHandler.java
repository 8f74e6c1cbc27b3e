/*
 * Handles errors reaching createPullObservable's last retryWhen stage. An ExecuteException with
 * code 401 yields Observable.just(true); every other throwable, including the -10001 raised for
 * non-200 results, is returned as Observable.error.
 */
package app.customer;

import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.RetryOnError;

import io.reactivex.Observable;

/**
 * 拉取已入库数据的错误处理：401 视为成功，其余错误继续抛出
 */
class WaitingSyncErrorHandler extends RetryOnError {

  WaitingSyncErrorHandler(CheckWaitingOutManager customerWaitingManager, int retry) {
    super(retry);
  }

  @Override
  protected Observable<Boolean> execute(Throwable t) {
    if (t instanceof ExecuteException) {
      final int code = ((ExecuteException) t).getCode();
      if (code == 401) {
        return Observable.just(true);
      }
      return Observable.error(t);
    } else {
      return Observable.error(t);
    }
  }
}
