/*
 * Applies one of seven updates, selected by $operator, to the HomeUiState held in
 * BookViewModel.state whenever a new value arrives. invoke casts the value to the type its
 * operator expects, calls create to get a fresh instance with the value in L$0, and runs
 * invokeSuspend on it. Each branch reads the current state, builds a copy through
 * HomeUiState.copy$default with the new data, and writes it back with k(null, newState). Operators
 * 2 and 3 then call BookViewModel.updateLinks with the updated books, folders and links.
 */
package app.library;

import com.alrevio.lumibooks.domain.model.Book;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.library.ui.SelectorLambda;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StateUpdateCoroutine extends SuspendLambda implements Function2 {
    /**
     * Holds the incoming value for one run: a List, String, Pair, Long or Map, depending on
     * $operator.
     */
    public Object L$0;
    public final int $operator;
    public final BookViewModel $tag;

    /**
     * 2 is passed as the arity to SuspendLambda, matching invoke's value and continuation.
     */
    public StateUpdateCoroutine(BookViewModel tag, Continuation continuation, int i) {
        super(2, continuation);
        this.$operator = i;
        this.$tag = tag;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.$operator) {
            case 0: {
                StateUpdateCoroutine tagVar1 = new StateUpdateCoroutine(this.$tag, continuation, 0);
                tagVar1.L$0 = value;
                return tagVar1;
            }
            case 1: {
                StateUpdateCoroutine tagVar2 = new StateUpdateCoroutine(this.$tag, continuation, 1);
                tagVar2.L$0 = value;
                return tagVar2;
            }
            case 2: {
                StateUpdateCoroutine tagVar3 = new StateUpdateCoroutine(this.$tag, continuation, 2);
                tagVar3.L$0 = value;
                return tagVar3;
            }
            case 3: {
                StateUpdateCoroutine tagVar4 = new StateUpdateCoroutine(this.$tag, continuation, 3);
                tagVar4.L$0 = value;
                return tagVar4;
            }
            case 4: {
                StateUpdateCoroutine tagVar5 = new StateUpdateCoroutine(this.$tag, continuation, 4);
                tagVar5.L$0 = value;
                return tagVar5;
            }
            case 5: {
                StateUpdateCoroutine tagVar6 = new StateUpdateCoroutine(this.$tag, continuation, 5);
                tagVar6.L$0 = value;
                return tagVar6;
            }
            default: {
                StateUpdateCoroutine tagVar7 = new StateUpdateCoroutine(this.$tag, continuation, 6);
                tagVar7.L$0 = value;
                return tagVar7;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        Unit unit = Unit.INSTANCE;
        switch (this.$operator) {
            case 0:
                ((StateUpdateCoroutine) create((List) obj, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((StateUpdateCoroutine) create((String) obj, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                ((StateUpdateCoroutine) create((List) obj, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            case 3:
                ((StateUpdateCoroutine) create((Pair) obj, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            case 4:
                ((StateUpdateCoroutine) create((Pair) obj, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            case 5:
                ((StateUpdateCoroutine) create((Long) obj, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((StateUpdateCoroutine) create((Map) obj, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.$operator;
        Unit unit = Unit.INSTANCE;
        BookViewModel bookViewModel = this.$tag;
        switch (i) {
            case 0: {
                List newItems = (List) this.L$0;
                CoroutineSingletons result2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // In every branch, e6.s_2.K is called on the incoming result before any state is
                // read.
                e6.s_2.K(result);
                kb.e1_2 mutableStateFlow = bookViewModel.state;
                // newItems is the only value passed besides nulls, zeros and false, and the copy
                // is built from the state value read just before.
                HomeUiState newState = HomeUiState.copy$default((HomeUiState) mutableStateFlow.getValue(), null, 0L, 0, null, null, false, 0, 0, null, newItems, null, null, null,
                        null, null, null, null, null, 0, null, false, null, false, 67104767);
                mutableStateFlow.k(null, newState);
                return unit;
            }
            case 1: {
                String text = (String) this.L$0;
                CoroutineSingletons result2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                kb.e1_2 mutableStateFlow2 = bookViewModel.state;
                // Same as operator 0, but with text as the value given.
                HomeUiState newState = HomeUiState.copy$default((HomeUiState) mutableStateFlow2.getValue(), null, 0L, 0, text, null, false, 0, 0, null, null, null, null, null,
                        null, null, null, null, null, 0, null, false, null, false, 67108855);
                mutableStateFlow2.k(null, newState);
                return unit;
            }
            case 2: {
                List books = (List) this.L$0;
                CoroutineSingletons result2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                kb.e1_2 mutableStateFlow3 = bookViewModel.state;
                // Sorting uses the sortBy of the state read at this point, and the sorted list,
                // not books, goes into the new state.
                List sorted = BookViewModel.sortBooks(bookViewModel, books, ((HomeUiState) mutableStateFlow3.getValue()).sortBy);
                HomeUiState prevValue = (HomeUiState) mutableStateFlow3.getValue();
                // ids are collected from the Books yielded by the sequence that db.m_2.n0 builds
                // from books and SelectorLambda(25). LinkedHashSet keeps first-seen order and
                // drops repeats, so ids a, b, a give {a, b}.
                db.i_2 filtered = db.m_2.n0(ia.n_2.C0(books), new SelectorLambda(25));
                LinkedHashSet ids = new LinkedHashSet<>();
                db.h_2 iterator = new db.h_2(filtered);
                while (iterator.hasNext()) {
                    ids.add(((Book) iterator.next()).getId());
                }
                // sorted and ids go into the same copy, so both land in a single write.
                HomeUiState newState = HomeUiState.copy$default(prevValue, sorted, 0L, 0, null, null, false, 0, 0, null, null, null, null, null, null,
                        null, null, null, null, 0, ids, false, null, false, 62898046);
                mutableStateFlow3.k(null, newState);
                // Runs after the write, passing sorted with the folders and bookFolderLinks read
                // back from the state.
                BookViewModel.updateLinks(bookViewModel, sorted, ((HomeUiState) mutableStateFlow3.getValue()).folders, ((HomeUiState) mutableStateFlow3.getValue()).bookFolderLinks);
                return unit;
            }
            case 3: {
                Pair links$iv = (Pair) this.L$0;
                CoroutineSingletons result2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                // The first list of the pair is taken as folders and the second as links.
                List folders = (List) links$iv.getFirst();
                List links = (List) links$iv.getSecond();
                kb.e1_2 mutableStateFlow4 = bookViewModel.state;
                HomeUiState newState = HomeUiState.copy$default((HomeUiState) mutableStateFlow4.getValue(), null, 0L, 0, null, null, false, 0, 0, null, null, null, null,
                        null, null, folders, links, null, null, 0, null, false, null, false, 66715647);
                mutableStateFlow4.k(null, newState);
                // books come from the state after the write, while folders and links are the
                // values just received.
                BookViewModel.updateLinks(bookViewModel, ((HomeUiState) mutableStateFlow4.getValue()).books, folders, links);
                return unit;
            }
            case 4: {
                Pair links$iv2 = (Pair) this.L$0;
                CoroutineSingletons result2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                // Unlike operator 3, the two lists go into different argument positions of the
                // copy, and updateLinks is not called.
                List firstList = (List) links$iv2.getFirst();
                List links2 = (List) links$iv2.getSecond();
                kb.e1_2 $this$update$iv5 = bookViewModel.state;
                HomeUiState newState = HomeUiState.copy$default((HomeUiState) $this$update$iv5.getValue(), null, 0L, 0, null, null, false, 0, 0, null, null, null, null,
                        firstList, links2, null, null, null, null, 0, null, false, null, false, 67010559);
                $this$update$iv5.k(null, newState);
                return unit;
            }
            case 5: {
                Long newSelection$iv2 = (Long) this.L$0;
                CoroutineSingletons result2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                kb.e1_2 $this$update$iv6 = bookViewModel.state;
                // A null Long is stored as 0L, while any other value such as 42 is stored as is.
                HomeUiState newState = HomeUiState.copy$default((HomeUiState) $this$update$iv6.getValue(), null, newSelection$iv2 != null ? newSelection$iv2.longValue() : 0L, 0, null, null, false, 0,
                        0, null, null, null, null, null, null, null, null, null, null, 0, null, false, null, false,
                        67108861);
                $this$update$iv6.k(null, newState);
                return unit;
            }
            default: {
                // The Map goes into the import selections given to the copy, and no link update
                // follows.
                Map newImportSelections$iv2 = (Map) this.L$0;
                CoroutineSingletons result2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                kb.e1_2 mutableStateFlow5 = bookViewModel.state;
                HomeUiState newState = HomeUiState.copy$default((HomeUiState) mutableStateFlow5.getValue(), null, 0L, 0, null, null, false, 0, 0, null, null, null, null,
                        null, null, null, null, null, null, 0, null, false, newImportSelections$iv2, false, 50331647);
                mutableStateFlow5.k(null, newState);
                return unit;
            }
        }
    }
}
