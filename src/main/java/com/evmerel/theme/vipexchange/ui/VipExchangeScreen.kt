/*
 * Compose screen for redeeming a VIP exchange code. VipExchangeScreen owns all state: the typed
 * code, a local check status, a numeric exchange state, and the latest result and error code. It
 * passes these to an input section and two buttons, all built from Android views. The exchange
 * button first runs RedeemCodeSubmitAction.localCheck, and only when that returns null does it
 * call VipExchangeManager.exchange, whose callbacks set the state to 2 or 3. A LaunchedEffect
 * keyed on that state raises a flag that shows the success or failure dialog, each handed to
 * ExchangeDialogEffect inside a DisposableEffect.
 */
package com.evmerel.theme.vipexchange.ui

import com.evmerel.theme.utils.CommonUtils2
import android.content.Context
import android.widget.Button
import android.widget.EditText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.doAfterTextChanged
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.os.utils.VDialogToolUtils
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.VipExchangeManager
import com.evmerel.theme.vipexchange.model.ExchangeErrorCode
import com.evmerel.theme.vipexchange.model.VipExchangeResult
import com.torviria.widget.toolbar.VToolbar
import app.fold.FoldScreenUtils
import grid.LocalGridLayout

/**
 * onBackClick goes straight to the toolbar, while onExchangeSuccess runs only from the success
 * dialog's experience button.
 */
@Composable
fun VipExchangeScreen(
    onBackClick: () -> Unit,
    onExchangeSuccess: () -> Unit,
) {
    val context = LocalContext.current
    val isNightMode = ThemeUtils.isNightMode()
    // Any value other than NONE disables the exchange button, tints the divider and text with the
    // status color, and shows the status message; every edit resets it to NONE.
    var exchangeStatus by remember { mutableStateOf(ExchangeStatus.NONE) }
    // Only the typed code uses rememberSaveable, so it survives a configuration change while the
    // other states start over.
    var inputText by rememberSaveable { mutableStateOf("") }
    // 0: idle, 1: exchanging, 2: succeeded, 3: failed
    var exchangeState by remember { mutableIntStateOf(0) }
    var exchangeResult by remember { mutableStateOf<VipExchangeResult?>(null) }
    // NETWORK_ERROR is just the starting value; it matters only after the failure callback
    // overwrites it.
    var errorCode by remember { mutableStateOf<ExchangeErrorCode>(ExchangeErrorCode.NETWORK_ERROR) }
    // Created once per composition and never reassigned; the delegate only unwraps the state
    // holder.
    val vipExchangeManager by remember {
        mutableStateOf(VipExchangeManager())
    }

    // Keyed on Unit, so release runs once, when the screen leaves composition, not on
    // recomposition.
    DisposableEffect(Unit) {
        onDispose { vipExchangeManager.release() }
    }

    var showSuccessDialog by remember { mutableStateOf(false) }
    var showFailedDialog by remember { mutableStateOf(false) }

    val gridLayout = LocalGridLayout.current

    // States 0 and 1 show nothing. The dialog callbacks set the state back to 0, so a later
    // success or failure changes the key again and reruns this effect.
    LaunchedEffect(exchangeState) {
        when (exchangeState) {
            2 -> showSuccessDialog = true
            3 -> showFailedDialog = true
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = if (isNightMode) Color.Black else Color.White)
    ) {
        VToolbarCompose(
            title = ThemeApp.getInstance().getString(R.string.vip_exchange),
            onBackClick = onBackClick
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 24.dp)
        ) {
            // On the inner fold screen the content starts at the second grid column
            val startPadding = gridLayout?.let {
                if (CommonUtils2.getInstance().isFold && FoldScreenUtils.isInnerScreen()) {
                    it.margin + it.gutter + DensityUtil.px2dp(it.columnWidth)
                } else {
                    it.margin.toFloat()
                }
            } ?: 0f

            ExchangeCodeInputSection(
                inputText = inputText,
                exchangeStatus = exchangeStatus,
                isNightMode = isNightMode,
                horizontalPadding = startPadding.dp,
                onInputChange = {
                    inputText = it
                    exchangeStatus = ExchangeStatus.NONE
                },
            )

            ExchangeActionButton(
                type = ActionButtonType.EXCHANGE,
                enabled = inputText.isNotEmpty() && exchangeStatus == ExchangeStatus.NONE,
                onClick = {
                    // A wrong format or no network shows its message under the box (button off), not a request.
                    RedeemCodeSubmitAction.localCheck(inputText)?.let {
                        exchangeStatus = it
                        return@ExchangeActionButton
                    }
                    exchangeState = 1
                    vipExchangeManager.exchange(
                        inputText,
                        { result: VipExchangeResult? ->
                            exchangeResult = result
                            // The result may be null; it is passed unchanged to the success
                            // dialog.
                            exchangeState = 2
                        },
                        { code: ExchangeErrorCode ->
                            errorCode = code
                            exchangeState = 3
                        }
                    )
                }
            )

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            // The loading flag acts as visibility here: ExchangeActionButton returns early when it
            // is false, so cancel appears only while there is text. Clearing inputText makes the
            // input field's update clear the EditText.
            ExchangeActionButton(
                type = ActionButtonType.CANCEL,
                loading = inputText.isNotEmpty(),
                onClick = { inputText = "" }
            )
        }
    }

    // The dialogs sit outside the Column and stay composed only while their flag is true.
    if (showSuccessDialog) {
        ShowSuccessDialog(
            context = context,
            result = exchangeResult,
            onExperienceClick = {
                showSuccessDialog = false
                onExchangeSuccess()
            },
            onCancelClick = {
                showSuccessDialog = false
                exchangeState = 0
            },
        )
    }

    if (showFailedDialog) {
        ShowFailedDialog(
            context = context,
            errorCode = errorCode,
            onRetryClick = {
                showFailedDialog = false
                inputText = ""
                exchangeStatus = ExchangeStatus.NONE
                exchangeState = 0
            },
            onCancelClick = {
                showFailedDialog = false
                exchangeState = 0
            }
        )
    }
}

@Composable
fun VToolbarCompose(title: String, onBackClick: () -> Unit) {
    val context = LocalContext.current
    // The title is set again in update. The bar with its back button (ToolbarOrShareAction's
    // mode 0) is built only once, in factory.
    AndroidView(
        factory = { ToolbarOrShareAction(title, context, onBackClick)(it) as VToolbar },
        modifier = Modifier
            .fillMaxWidth(),
        update = { view: VToolbar ->
            view.setTitle(title)
        }
    )
}

@Composable
fun ExchangeCodeInputSection(
    inputText: String,
    exchangeStatus: ExchangeStatus,
    isNightMode: Boolean,
    horizontalPadding: Dp = 0.dp,
    onInputChange: (String) -> Unit,
) {
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    // Computed once, then used as the text color when no status is shown.
    val fontIntValue = remember {
        ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_color))
    }

    // Keyed on Unit, so focus is requested only on first composition, when the screen opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Divider color: the status color while a status is shown, otherwise the normal dividing line
    // color.
    val fontColor1 = if (exchangeStatus != ExchangeStatus.NONE) {
        Color(context.getColor(R.color.exchange_status_color))
    } else {
        Color(context.getColor(R.color.dividing_line_color))
    }

    val fontColor2 = Color(context.getColor(R.color.exchange_status_color))
    val fontColor3 = Color(context.getColor(R.color.exchange_edit_text_hint_color_))

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.BottomStart
        ) {
            AndroidView(
                factory = {
                    EditText(context).apply {
                        // The listener is added once, in factory, and reports every change,
                        // including those made by setText in update.
                        doAfterTextChanged { onInputChange(it?.toString().orEmpty()) }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = if (inputText.isNotEmpty()) 32.dp else 0.dp)
                    .focusRequester(focusRequester),
                update = { editText: EditText ->
                    if (editText.text.toString() != inputText) {
                        editText.setText(inputText)
                        editText.setSelection(inputText.length)
                    }
                    editText.setTextColor(
                        if (exchangeStatus != ExchangeStatus.NONE) fontColor2.toArgb() else fontIntValue
                    )
                    editText.setHintTextColor(fontColor3.toArgb())
                }
            )
        }

        // 分割线
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.33.dp)
                .background(fontColor1)
        )

        // The 50dp minimum height reserves room for the message, so showing it does not push the
        // buttons down.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 50.dp)
                .padding(top = 3.dp)
        ) {
            if (exchangeStatus != ExchangeStatus.NONE) {
                Text(
                    text = context.getString(exchangeStatus.messageResId),
                    color = fontColor2,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

@Composable
fun ExchangeActionButton(
    type: ActionButtonType,
    enabled: Boolean = true,
    loading: Boolean = true,
    onClick: () -> Unit,
) {
    // Returning before any remember means a hidden button's remembered values are dropped and
    // recomputed when it shows again.
    if (!loading) return

    val context = LocalContext.current
    // Read once per composition of this button, so a later screen change is not picked up until it
    // is composed afresh.
    val isFold = remember {
        CommonUtils2.getInstance().isFold && FoldScreenUtils.isInnerScreen()
    }

    val buttonWidthDp = remember {
        if (isFold) {
            DensityUtil.px2dp(
                context.resources.getDimensionPixelSize(R.dimen.os_third_fouth_fold_single_button_width)
            )
        } else {
            DensityUtil.px2dp(
                context.resources.getDimensionPixelSize(R.dimen.exchange_btn_width_fold_outer)
            )
        }
    }

    // toInt truncates, so a width of 153.7 becomes 153dp.
    val buttonWidth = buttonWidthDp.toInt().dp

    // getDimension gives pixels, and dividing by density turns them into dp; for example, 132px at
    // density 3 gives 44dp.
    val buttonHeight = (
            context.resources.getDimension(R.dimen.exchange_btn_height_new) /
                    LocalDensity.current.density
            ).dp


    AndroidView(
        factory = {
            Button(context).apply {
                text = if (type == ActionButtonType.EXCHANGE) {
                    context.getString(R.string.vip_exchange)
                } else {
                    context.getString(android.R.string.cancel)
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
            .width(buttonWidth)
            .height(buttonHeight),
        update = {
            it.isEnabled = enabled
            it.setOnClickListener { onClick() }
        }
    )
}

@Composable
fun ShowSuccessDialog(
    context: Context,
    result: VipExchangeResult?,
    onExperienceClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // dialogRef survives recompositions and is passed to ExchangeDialogEffect; the last argument
    // is 0 here and 1 for the failure dialog.
    val dialogRef = remember { mutableStateOf<VDialogToolUtils?>(null) }
    // Keyed on Unit, so the effect runs once while the dialog is shown; a changed result does not
    // rerun it.
    DisposableEffect(Unit) {
        ExchangeDialogEffect(context, result, onExperienceClick, onCancelClick, dialogRef, 0)
            .invoke(this) as DisposableEffectResult
    }
}

@Composable
fun ShowFailedDialog(
    context: Context,
    errorCode: ExchangeErrorCode,
    onRetryClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    val dialogRef = remember { mutableStateOf<VDialogToolUtils?>(null) }
    // Keyed on errorCode, so a new error code disposes the previous effect and runs it again.
    DisposableEffect(errorCode) {
        ExchangeDialogEffect(context, errorCode, onRetryClick, onCancelClick, dialogRef, 1)
            .invoke(this) as DisposableEffectResult
    }
}
