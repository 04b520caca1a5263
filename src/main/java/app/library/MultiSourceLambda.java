/*
 * Replays one of three screens, chosen by the constructor. Variant 0 calls
 * BookScreens.SelectableList, variant 1 calls DynamicColors.Button, and variant 2 calls
 * Mapper.MenuItem. The untyped first through fifth fields hold different types per variant, and
 * invoke casts them back in the matching case. The two int fields also swap roles: in variant 0
 * secondNumber holds the change bits, while in variants 1 and 2 firstNumber holds the change bits
 * and secondNumber is passed on as the last argument.
 */
package app.library;

import app.reader.Mapper;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.Function3;
import graphics.Shape;
import java.util.List;
import java.util.Set;
import lang.Unit;
import layout.PaddingValues;
import runtime.ComposeRuntimeKt;
import runtime.ComposerImpl;
import style.ItemStyle;
import ui.Modifier;
import ui.transition.ButtonColors;
import ui.transition.DynamicColors;
import vector.Icon2;

public final class MultiSourceLambda implements Function2 {

    public final int variant;
    /**
     * Holds the item List (variant 0), the Modifier (variant 1) or the Icon2 (variant 2).
     */
    public final Object first;
    /**
     * Holds the selection Set (variant 0), the Shape (variant 1) or the first String (variant 2).
     */
    public final Object second;
    /**
     * Holds the first Function1 (variant 0), the ButtonColors (variant 1) or the Modifier (variant
     * 2).
     */
    public final Object third;
    /**
     * Holds the second Function1 (variant 0), the PaddingValues (variant 1) or the ItemStyle
     * (variant 2).
     */
    public final Object fourth;
    public final boolean flag;
    public final int firstNumber;
    public final int secondNumber;
    public final Function0 action;
    /**
     * Holds the second Function0 (variant 0), the Function3 content (variant 1) or the second
     * String (variant 2).
     */
    public final Object fifth;

    public MultiSourceLambda(List list, Set set, boolean flag, int firstNumber, Function1 function1, Function1 function12, Function0 action, Function0 function02, int secondNumber) {
        this.variant = 0;
        this.first = list;
        this.second = set;
        this.flag = flag;
        this.firstNumber = firstNumber;
        this.third = function1;
        this.fourth = function12;
        this.action = action;
        this.fifth = function02;
        this.secondNumber = secondNumber;
    }

    public MultiSourceLambda(Function0 action, Modifier modifier, boolean flag, Shape shape, ButtonColors buttonColors, PaddingValues paddingValues, Function3 function3, int firstNumber, int secondNumber) {
        this.variant = 1;
        this.action = action;
        this.first = modifier;
        this.flag = flag;
        this.second = shape;
        this.third = buttonColors;
        this.fourth = paddingValues;
        this.fifth = function3;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                List list = (List) this.first;
                Set set = (Set) this.second;
                Function1 function1 = (Function1) this.third;
                Function1 function12 = (Function1) this.fourth;
                Function0 function0 = (Function0) this.fifth;
                ComposerImpl composer = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                // Variant 0 takes its change bits from secondNumber and passes firstNumber as a
                // plain argument to the list.
                int i = ComposeRuntimeKt.updateChangedFlags(this.secondNumber | 1);
                BookScreens.SelectableList(list, set, this.flag, this.firstNumber, function1, function12, this.action, function0, composer, i);
                return Unit.INSTANCE;
            case 1:
                Modifier modifier = (Modifier) this.first;
                Shape shape = (Shape) this.second;
                ButtonColors buttonColors = (ButtonColors) this.third;
                PaddingValues paddingValues = (PaddingValues) this.fourth;
                Function3 function3 = (Function3) this.fifth;
                ComposerImpl composer2 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                // Variant 1 takes change bits from firstNumber and passes secondNumber through as
                // the last argument of Button.
                int i2 = ComposeRuntimeKt.updateChangedFlags(this.firstNumber | 1);
                DynamicColors.Button(this.action, modifier, this.flag, shape, buttonColors, paddingValues, function3, composer2, i2, this.secondNumber);
                return Unit.INSTANCE;
            default:
                Icon2 icon2 = (Icon2) this.first;
                String str = (String) this.second;
                Modifier modifier2 = (Modifier) this.third;
                ItemStyle itemStyle = (ItemStyle) this.fourth;
                String str2 = (String) this.fifth;
                ComposerImpl composer3 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                // Variant 2 uses the numbers the same way as variant 1.
                int i3 = ComposeRuntimeKt.updateChangedFlags(this.firstNumber | 1);
                Mapper.MenuItem(icon2, str, modifier2, itemStyle, str2, this.flag, this.action, composer3, i3, this.secondNumber);
                return Unit.INSTANCE;
        }
    }

    public MultiSourceLambda(Icon2 icon2, String str, Modifier modifier, ItemStyle itemStyle, String str2, boolean flag, Function0 action, int firstNumber, int secondNumber) {
        this.variant = 2;
        this.first = icon2;
        this.second = str;
        this.third = modifier;
        this.fourth = itemStyle;
        this.fifth = str2;
        this.flag = flag;
        this.action = action;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }
}
