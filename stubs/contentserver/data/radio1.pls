[playlist]
NumberOfEntries=1
File1={base}/streams/tone.wav
Title1=Radio One
Length1=-1
Version=2
