/*
 * Holds the cards-home cards. setCards keeps only H19 and D35 cards, in feed order, and rebuilds
 * the list. Each kept card maps to view type 0 (wallet) or 1 (drives). The wallet holder gets the
 * MiscDataProvider and its own popup. The drives holder gets this adapter as its
 * CardsActionProvider, so it can ask for its own card to be bound again. Attach and detach events
 * are passed on to the holders.
 */
package com.belravel.nba.mobile.home.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobile.home.cards.RedesignCardsListPopup;
import com.belravel.nba.mobile.home.cards.ShadowCard;
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardWalletH19ViewHolder;
import com.belravel.nba.mobile.home.recycler.drives.CardGameDrivesD35ViewHolder;
import com.belravel.nba.mobileapp.databinding.CardDrivesD35Binding;
import com.belravel.nfl.steelers.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the cards home: a wallet card for type H19, a drives card for D35.
 */
public class CardsAdapter extends RecyclerView.Adapter<BaseViewHolder> implements CardsActionProvider {
    public static final String TYPE_WALLET = "H19";
    public static final String TYPE_DRIVES = "D35";

    private final List<ShadowCard> cards = new ArrayList<>();
    private final MiscDataProvider provider;

    public CardsAdapter(MiscDataProvider provider) {
        this.provider = provider;
    }

    /** Shows the cards of the types this list knows. */
    public void setCards(List<ShadowCard> feedCards) {
        cards.clear();
        for (ShadowCard card : feedCards) {
            // Any other type is dropped, and so is a card with a null type, since equals is called
            // on the constant.
            if (TYPE_WALLET.equals(card.type) || TYPE_DRIVES.equals(card.type)) {
                cards.add(card);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every kept card is H19 or D35, so anything that is not a wallet card is a drives card.
        return TYPE_WALLET.equals(cards.get(position).type) ? 0 : 1;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            // Each wallet holder gets its own popup.
            return new CardWalletH19ViewHolder(inflater.inflate(R.layout.card_wallet_h19, parent, false), provider,
                    new RedesignCardsListPopup(parent.getContext()));
        }
        return new CardGameDrivesD35ViewHolder(CardDrivesD35Binding.inflate(inflater, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(cards.get(position));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        holder.onAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        holder.onDetachedFromWindow();
    }

    @Override
    public void invalidateCardAtPosition(int position) {
        // NO_POSITION is -1, the position a holder reports when it has none. It is ignored rather
        // than passed to notifyItemChanged.
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
    }
}
