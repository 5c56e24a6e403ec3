/*
 * Handles a login screen's requests: each method checks its input, builds a request map with the
 * endpoint path under "_interface_name" next to the form fields, and sends it through
 * get_model_user() on a background thread with Anko's doAsync. The reply goes back to the view on
 * the UI thread through one callback per method, with a success flag and a message. Password login
 * and code login both save the returned UserInfo locally only after its id passes a check. The
 * only state kept is the view given to the constructor.
 */
package qqkj.qqkj_data_library.data.presenter.user.login

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base._string_is_null
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_user
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel
import qqkj.qqkj_data_library.data.popc.entity.base.ResultModel
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo
import qqkj.qqkj_data_library.data.popc.view.user.login.ViewPopcLoginInterface

class PresenterPopcLoginImpl : PresenterLoginInterface {
  /**
   * Target of every callback in this presenter; set once by the constructor.
   */
  val _view : ViewPopcLoginInterface
  constructor(_view : ViewPopcLoginInterface) {
    this._view = _view
  }
  override fun _user_login_for_password(_name: String, _passwold: String) {
    // Empty input is rejected before any request is built, so the view gets this prompt at once on
    // the calling thread.
    if(_string_is_null(_name,_passwold)) {
      this._view?._user_login(false,"请填写用户名和密码!")
      return
    }
    val map : MutableMap<String,Any> = mutableMapOf("_interface_name" to "/user/doLogin","username" to _name,"password" to _passwold,"type" to "2")
    // The model call blocks in the background, and uiThread hands its result to the main thread so
    // the view can update widgets.
    doAsync {
      val result = get_model_user()._user_login(map)
      uiThread {
        if(result == null) {
          this@PresenterPopcLoginImpl._view?._user_login(false,"服务器异常,登陆失败!")
        }else if((result as ObjectModel).resCode == 0) {
          var user : UserInfo? = result.data as UserInfo?
          if (user == null) {
            this@PresenterPopcLoginImpl._view?._user_login(false,"登录失败,Json解析错误!")
          }else {
            // The user is written to local storage before the view is told about success, so
            // anything the view does next can already read it.
            if (!_string_is_null("${user.id}")) {
              get_model_user()._insert_local_user(user!!,get_app_context()!!)
              this@PresenterPopcLoginImpl._view?._user_login(true,"登陆成功!")
            }else {
              this@PresenterPopcLoginImpl._view?._user_login(false,"解析错误,登陆失败!")
            }

          }
       }else {
          // Any other code reports the server's resMsg, or a generic message when the server sent
          // none.
          var err_msg = result?.resMsg
          if (err_msg == null) {
            this@PresenterPopcLoginImpl._view?._user_login(false,"未知错误!")
          }else {
            this@PresenterPopcLoginImpl._view?._user_login(false,err_msg)
          }
        }
      }

    }

  }

  /**
   * 发送验证码
   */
  override fun _send_code(_phone: String?) {
    // There is no return here; the null check just below is what stops a null phone from reaching
    // the request.
    if (_phone == null) this._view?._send_code(false,"","手机号不能为空!")

    if (_phone != null) {
      doAsync {
        var map : MutableMap<String,Any> = mutableMapOf("_interface_name" to "/api/member/sendCode","phone" to "${_phone}")
        val result = get_model_user()._send_code(map)
        uiThread {
          if (result == null) {
            this@PresenterPopcLoginImpl._view?._send_code(false,_phone,"请检查您的网络连接")
          }else {
            // Only resCode 0 is a success; for any other code the view gets a fixed failure text,
            // not the server's message.
            if ((result as ResultModel).resCode == 0) {
              this@PresenterPopcLoginImpl._view?._send_code(true,_phone,"验证码发送成功!")
            }else {
              this@PresenterPopcLoginImpl._view?._send_code(false,_phone,"验证码发送失败!")
            }
          }
        }

      }
    }
  }

  override fun _user_login(_phone: String, _code: String) {
    if(_string_is_null(_phone,_code)) {
      this._view?._user_login(false,"请填写手机号和验证码!")
      return
    }
    val map : MutableMap<String,Any> = mutableMapOf("_interface_name" to "/api/member/registerMember","mobile" to _phone,"code" to _code)
    doAsync {
      val result = get_model_user()._user_login(map)
      uiThread {
        if(result == null) {
          this@PresenterPopcLoginImpl._view?._user_login(false,"服务器异常,登陆失败!")
        }else if((result as ObjectModel).resCode == 0 || result.resCode == 1) {
          var user : UserInfo? = result.data as UserInfo?
          if (user == null) {
            this@PresenterPopcLoginImpl._view?._user_login(false,"登录失败,Json解析错误!")
          }else {
            if (!_string_is_null("${user.id}")) {
              // The local copy is written only when isUpdate is 1, but success is reported to the
              // view either way.
              if (user.isUpdate == 1) get_model_user()._insert_local_user(user!!,get_app_context()!!)
              this@PresenterPopcLoginImpl._view?._user_login(true,"登陆成功!")
            }else {
              this@PresenterPopcLoginImpl._view?._user_login(false,"解析错误,登陆失败!")
            }

          }
        }else {
          var err_msg = result?.resMsg
          if (err_msg == null) {
            this@PresenterPopcLoginImpl._view?._user_login(false,"未知错误!")
          }else {
            this@PresenterPopcLoginImpl._view?._user_login(false,err_msg)
          }
        }
      }

    }

  }

  override fun _user_change_password(_name: String, _passwold: String) {
    if(_string_is_null(_name,_passwold)) {
      this._view?._change_password(false,"请填写用户名和密码!")
      return
    }
    val map : MutableMap<String,Any> = mutableMapOf("_interface_name" to "/user/updatePassword","username" to _name,"password" to _passwold)
    doAsync {
      val result = get_model_user()._user_change_password(map)
      uiThread {
        if(result == null) {
          this@PresenterPopcLoginImpl._view?._change_password(false,"服务器异常,登陆失败!")
        }else if((result as ResultModel).resCode == 0) {
          this@PresenterPopcLoginImpl._view?._change_password(true,"修改成功!")
        }else {
          var err_msg = result?.resMsg
          if (err_msg == null) {
            this@PresenterPopcLoginImpl._view?._change_password(false,"未知错误!")
          }else {
            this@PresenterPopcLoginImpl._view?._change_password(false,err_msg)
          }
        }
      }

    }
  }
}
