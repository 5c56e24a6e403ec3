// Replaces the QQ SDK's UiError (com.tencent.tauth): the error a share reports.
package com.tencent.tauth;

public class UiError {
}
