/*
 * Restyles the amount input row as its edit field gains or loses focus, reading the operate type,
 * token holding, minimum amount and current amount from TigrisActionActivity. On focus it
 * highlights the row, decides whether the max shortcut shows and shows the clear icon only when an
 * amount is entered. On blur it dims the row and hides both.
 */
package com.velverio.wallet.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velverio.wallet.R
import java.math.BigDecimal

class AmountInputFocusListener(private val activity: TigrisActionActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus){
            activity.findViewById<LinearLayout>(R.id.amount_input_layout).setBackgroundResource(R.color.tigris_blue1)
            activity.findViewById<EditText>(R.id.amount_input_et).setTextColor(ContextCompat.getColor(activity.activity, R.color.white))
            // Operate types 2 and 5 decide by comparing two amounts, types 0, 4 and 6 always hide
            // max, and every other type shows it.
            when(TigrisActionActivity.getOperateType(activity)){
                // These operations only show "max" when the token holding reaches the minimum amount
                2, 5 -> {
                    // If either string is empty, the max shortcut keeps whatever visibility it
                    // already had.
                    if(TigrisActionActivity.getTokenHolder(activity).isNotEmpty() && TigrisActionActivity.getMinAmount(activity).isNotEmpty()){
                        // BigDecimal's compareTo ignores scale, so a holding of "5.00" against a
                        // minimum of "5" shows max, while "4.9" hides it. Both strings must parse
                        // as decimals, or the constructor throws NumberFormatException.
                        if(BigDecimal(TigrisActionActivity.getTokenHolder(activity)) >= BigDecimal(TigrisActionActivity.getMinAmount(activity))){
                            activity.findViewById<TextView>(R.id.amount_input_max).visibility = View.VISIBLE
                        }else {
                            activity.findViewById<TextView>(R.id.amount_input_max).visibility = View.GONE
                        }
                    }
                }
                0, 4, 6 -> activity.findViewById<TextView>(R.id.amount_input_max).visibility = View.GONE
                else ->  activity.findViewById<TextView>(R.id.amount_input_max).visibility = View.VISIBLE
            }
            if (TigrisActionActivity.getAmount(activity).isEmpty()){
                // While focused, an empty amount uses INVISIBLE so the icon keeps its space,
                // whereas losing focus uses GONE.
                activity.findViewById<ImageView>(R.id.amount_input_close).visibility = View.INVISIBLE
            }else {
                activity.findViewById<ImageView>(R.id.amount_input_close).visibility = View.VISIBLE
            }
        }else {
            activity.findViewById<LinearLayout>(R.id.amount_input_layout).setBackgroundResource(R.color.white_trans_3)
            activity.findViewById<EditText>(R.id.amount_input_et).setTextColor(ContextCompat.getColor(activity.activity, R.color.white_trans_30))
            activity.findViewById<ImageView>(R.id.amount_input_close).visibility = View.GONE
            activity.findViewById<TextView>(R.id.amount_input_max).visibility = View.GONE
        }
    }

}
