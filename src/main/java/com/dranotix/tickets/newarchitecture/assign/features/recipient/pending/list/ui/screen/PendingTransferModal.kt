/*
 * Shows the pending transfer invites and assigns in a modal bottom sheet layout whose list slides
 * in from below after the first composition. pendingTransferModalContent gets the selected-invite,
 * sheet and visibility states, so the list can choose an invite and open the sheet. The sheet then
 * shows AcceptTransferBottomSheetContent for that invite. Accepting an invite calls acceptTicket
 * on the event details view model and then hands the invite, scope and sheet state to
 * onAcceptInvite. An accepted assign from the assign view model closes the sheet and hides the
 * list.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.dranotix.tickets.eventlist.EventsViewModel
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.common.domain.model.PendingAssign
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.presentation.AssignDetailsViewModel
import com.dranotix.tickets.transfer.inapp.details.presentation.EventDetailsViewModel
import com.dranotix.tickets.transfer.inapp.invites.domain.model.Invite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PendingTransferModal(
    eventsViewModel: EventsViewModel,
    eventDetailsViewModel: EventDetailsViewModel,
    assignDetailsViewModel: AssignDetailsViewModel,
    transferList: List<Invite>,
    assignList: List<PendingAssign>,
    onAcceptInvite: (Invite, CoroutineScope, ModalBottomSheetState, (Boolean) -> Unit) -> Unit
) {
    // Starts false so that the first-frame effect below can flip it to true; that change is what
    // plays the enter animation.
    val contentVisible = remember { mutableStateOf(false) }
    // While this is null the sheet has no content; a chosen invite fills it.
    val selectedInvite = remember { mutableStateOf<Invite?>(null) }

    val assignState = assignDetailsViewModel.viewState.collectAsState()
    // With half-expansion skipped, the sheet moves only between hidden and fully expanded, and
    // every requested state change is accepted.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )
    // This scope is cancelled when the composable leaves composition, which also cancels any sheet
    // animation still running in it.
    val scope = rememberCoroutineScope()

    // The Unit key runs this effect once each time the composable enters composition.
    LaunchedEffect(Unit) {
        contentVisible.value = true
    }

    // Once an assign has been accepted, close the sheet and hide the content
    LaunchedEffect(assignState.value.accept) {
        // The effect restarts whenever accept changes, and a null value leaves the sheet and list
        // alone.
        assignState.value.accept?.let {
            state.hide()
            contentVisible.value = false
        }
    }

    ModalBottomSheetLayout(
        sheetState = state,
        sheetContent = {
            selectedInvite.value?.let { invite ->
                AcceptTransferBottomSheetContent(
                    eventsViewModel,
                    invite,
                    {
                        // The sheet is hidden inside the scope from rememberCoroutineScope rather
                        // than directly in the click callback.
                        scope.launch {
                            selectedInvite.hideInviteSheet(state)
                        }
                    },
                    {
                        // The ticket is accepted before onAcceptInvite runs, and the lambda passed
                        // last lets the caller show or hide the list.
                        eventDetailsViewModel.acceptTicket(
                            invite.inviteId,
                            invite.eventId,
                            invite.orderId,
                            invite.source
                        )
                        onAcceptInvite(invite, scope, state) { contentVisible.value = it }
                    }
                )
            }
        }
    ) {
        // tween(300) slides the list up from a full-height offset over 300 ms, and it fades out
        // when contentVisible turns false.
        AnimatedVisibility(
            visible = contentVisible.value,
            enter = slideInVertically(
                animationSpec = tween(300),
                initialOffsetY = { it }
            ),
            exit = fadeOut()
        ) {
            // The list gets the state holders themselves, not their values, so its changes reach
            // this sheet and its animation.
            pendingTransferModalContent(
                assignDetailsViewModel,
                transferList,
                assignList,
                scope,
                selectedInvite,
                state,
                contentVisible
            )
        }
    }
}
